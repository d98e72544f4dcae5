# raidcom get ldev -ldev_list defined: blocks of "KEY : value" lines, each from its "Serial#" line. The LDEV line
# may also carry the virtual LDEV id ("LDEV : 256 VIR_LDEV : 256"): the LDEV is the first value.
/^Serial#/ && row != "" { print row; row = "" }
{ sub(/ VIR_LDEV : .*/, ""); row = row pair(" : ") }
END { if (row != "") print row }
