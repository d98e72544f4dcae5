// Stand-in for a vCenter: govmomi's vCenter simulator with its own sample inventory (datacenter DC0, hosts,
// cluster, VMs DC0_H0_VM0 ..., datastores), behind a filter that gives the vSphere 6.0 wire format yavijava
// 6.0.05 reads. Every answer is the simulator's. Any user name and password log in.
//
// Usage: vcsim-standin <loopback-address:port>   (serves https://<address:port>/sdk)
package main

import (
	"bytes"
	"io/ioutil"
	"log"
	"net"
	"net/http"
	"net/http/httptest"
	"net/http/httputil"
	"net/url"
	"os"
	"regexp"
	"strconv"

	"github.com/vmware/govmomi/simulator"
)

// Elements newer than the 6.0 API, for which yavijava has no field.
var newer = []string{"vStorageObjectManager", "hostSpecManager", "cryptoManager", "healthUpdateManager",
	"failoverClusterConfigurator", "failoverClusterManager", "deploymentInfo", "scsiDiskType", "graphicsConfig"}

var rewrites []func([]byte) []byte

func replace(re, with string) {
	r := regexp.MustCompile(re)
	rewrites = append(rewrites, func(b []byte) []byte { return r.ReplaceAll(b, []byte(with)) })
}

func init() {
	for _, n := range newer {
		replace(`(?s)<`+n+`\b[^>]*/>|<`+n+`\b[^>]*>.*?</`+n+`>`, "")
	}
	// an I/O filter's type, newer than 6.0 (other type elements stay)
	replace(`(<ioFilterInfo><id>[^<]*</id><name>[^<]*</name><vendor>[^<]*</vendor><version>[^<]*</version>)<type>[^<]*</type>`, "$1")
	replace(` xmlns:XMLSchema-instance="http://www.w3.org/2001/XMLSchema-instance"`, "")
	replace(`XMLSchema-instance:type`, "xsi:type")
	// a managed object reference: its type attribute before xsi:type, or yavijava takes the reference's class
	replace(`xsi:type="ManagedObjectReference" (type="[^"]*")`, `$1 xsi:type="ManagedObjectReference"`)
}

func main() {
	if len(os.Args) != 2 {
		log.Fatal("usage: vcsim-standin <loopback-address:port>")
	}
	model := simulator.VPX()
	if err := model.Create(); err != nil {
		log.Fatal(err)
	}
	model.Service.Listen = &url.URL{Host: "127.0.0.1:0"} // the simulator itself, plain http, behind the filter
	inner := model.Service.NewServer()
	defer inner.Close()

	proxy := httputil.NewSingleHostReverseProxy(&url.URL{Scheme: "http", Host: inner.URL.Host})
	director := proxy.Director
	proxy.Director = func(r *http.Request) { director(r); r.Header.Del("Accept-Encoding") }
	proxy.ModifyResponse = func(resp *http.Response) error {
		body, err := ioutil.ReadAll(resp.Body)
		if err != nil {
			return err
		}
		for _, f := range rewrites {
			body = f(body)
		}
		resp.Body = ioutil.NopCloser(bytes.NewReader(body))
		resp.ContentLength = int64(len(body))
		resp.Header.Set("Content-Length", strconv.Itoa(len(body)))
		return nil
	}
	outer := httptest.NewUnstartedServer(proxy)
	l, err := net.Listen("tcp", os.Args[1])
	if err != nil {
		log.Fatal(err)
	}
	outer.Listener.Close()
	outer.Listener = l
	outer.StartTLS()
	log.Printf("vCenter stand-in on https://%s/sdk", os.Args[1])
	select {}
}
