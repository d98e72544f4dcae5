/*
 * Inserts "test" at offset 3 of "Sample" and prints "Samtestple".
 */
package com.lanvilin.rgql;

public class Tester {
	public static void main(String args[]){
		String name="Sample";
		StringBuffer x=new StringBuffer(name);
		x.insert(3, "test");
		System.out.println(x);
	}
}
