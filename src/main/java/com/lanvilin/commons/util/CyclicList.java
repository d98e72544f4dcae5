/*
 * Holds a fixed number of elements, loaded once from an array, which can then be overwritten by
 * index or rotated one place left or right. The add, remove, addAll, removeAll, removeRange and
 * clear overrides throw, so the class's own code reaches the backing list through super calls.
 * Each rotation builds a shifted copy and then replaces the whole contents.
 */
package com.lanvilin.commons.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fixed-length list whose elements can be set or rotated in place. All mutators that would change
 * the size throw UnsupportedOperationException.
 */
public class CyclicList<T> extends ArrayList<T>{

	private static final long serialVersionUID = -6040660016821837491L;
	
	private int listSize;
	
	public CyclicList(int listSize, T[] objects){
		this.listSize=listSize;
		// A null array, or one whose length differs from listSize, is rejected before anything is
		// stored; for example, listSize 7 with 6 objects throws.
		if (objects==null || objects.length!=listSize) throw new ArrayIndexOutOfBoundsException("Object list size must be equal to list size");
		// This must be super.add because this class's add(T) throws.
		for (T o : objects) super.add(o);
	}
	
	public T set(int index, T element){
		// Valid indices are 0 to listSize-1; with listSize 7, index 7 throws with the message
		// "Index does not fit 7/6".
		if (index>listSize-1 || index<0) throw new ArrayIndexOutOfBoundsException("Index does not fit "+index+"/"+(listSize-1));
		return super.set(index, element);
	}
	
	public void add(int index, T element){
		throw new UnsupportedOperationException();
	}
	
	public boolean add(T e){
		throw new UnsupportedOperationException();
	}
	
	public T remove(int index){
		throw new UnsupportedOperationException();
	}
	
	public boolean remove(Object o){
		throw new UnsupportedOperationException();
	}
	
	public boolean removeAll(Collection<?> c){
		throw new UnsupportedOperationException();
	}
	
	protected void removeRange(int fromIndex, int toIndex){
		throw new UnsupportedOperationException();
	}
	
	public boolean addAll(Collection<? extends T> c){
		throw new UnsupportedOperationException();
	}
	
	public boolean addAll(int index, Collection<? extends T> c){
		throw new UnsupportedOperationException();
	}
	
	public void clear(){
		throw new UnsupportedOperationException();
	}
	
	public void shiftLeft(){
		// Reads come from this list and writes go to the copy, so no element is overwritten before
		// it moves; for example, [a,b,c] becomes [b,c,a].
		List<T> list = new ArrayList<T>(this);
		for (int i=0; i<listSize; i++){
			if (i==0) list.set(listSize-1,this.get(i));
			else list.set(i-1, this.get(i));
		}
		// These must be super calls because the overridden clear and addAll throw.
		super.clear();
		super.addAll(list);
	}
	
	public void shiftRight(){
		List<T> list = new ArrayList<T>(this);
		for (int i=0; i<listSize; i++){
			// The last element wraps to index 0 and every other element moves up one place, so
			// [a,b,c] becomes [c,a,b].
			if (i==listSize-1) list.set(0,this.get(i));
			else list.set(i+1, this.get(i));
		}
		super.clear();
		super.addAll(list);
	}

	
	
	public static void main(String[] args){
		CyclicList<Boolean> list = new CyclicList<Boolean>(7, new Boolean[]{true, true, true, true, true, false, true});
		System.out.println(list);
		list.shiftLeft();
		System.out.println(list);
		list.shiftLeft();
		System.out.println(list);
		list.shiftLeft();
		System.out.println(list);
		list.shiftLeft();
		System.out.println(list);
		list.shiftLeft();
		System.out.println(list);
		list.shiftRight();
		System.out.println(list);
		list.shiftRight();
		System.out.println(list);
		list.shiftRight();
		System.out.println(list);
		list.shiftRight();
		System.out.println(list);
		list.shiftRight();
		System.out.println(list);
		
	}
}
