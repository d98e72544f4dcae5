/*
 * Allocates mem_size chunks, keeps every array reachable in a map, then sleeps ten seconds so
 * usage can be observed. Arguments must come as -size <n> pairs; anything else prints the usage
 * and main returns.
 */
package rg.mediator.test;

import java.util.HashMap;
import java.util.Map;

public class MemUsage {
	private int mem_size =  100;
	private int chunk_size = 1 ;
	
	private void get_mem()
	{
		int key = 0;
		int alloc_mem = 0;
		Map<Integer, char []> memmap = new HashMap<Integer, char []>();
		memmap.clear();
		while(mem_size > 0){
			// A char takes two bytes, so a chunk_size of 1 holds about 2 MiB while the printed
			// count rises by 1.
			char x[] = new char[chunk_size * 1024 * 1024];
			memmap.put(key, x);
			key++;
			mem_size -= chunk_size;
			alloc_mem += chunk_size;
			System.out.println("Malloced " + alloc_mem);
    	}
		System.out.println("Malloced " + alloc_mem);
    	try{
    		Thread.sleep(10000);
    	}
    	catch(InterruptedException e){};
	}
	
	private boolean parse_args(String[] args)
	{
		for(int i = 0; i < args.length; i++){
			if (args[i].compareTo("-size") != 0 || i + 1 >= args.length) {
				System.out.println("Usage: [-size <size>]");
				return false;
			}
			mem_size = Integer.parseInt(args[++i]);
		}
		return true;
	}
	
	public static void main(String[] args)
	{
		MemUsage mu = new MemUsage();
		if (!mu.parse_args(args)) {
			return;
		}
		mu.get_mem();
	}
	
}
