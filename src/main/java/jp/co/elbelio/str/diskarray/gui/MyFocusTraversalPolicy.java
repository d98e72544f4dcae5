/*
 * Defines focus order by an explicit registration list instead of the container's layout.
 * Components are added with add or setDefault, and traversal forward or backward wraps around the
 * list. Disabled or invisible entries are skipped, and components that are not registered get
 * null.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/** 各コンポーネントのフォーカス移動時に呼び出される方法を定義	 */
public class MyFocusTraversalPolicy extends FocusTraversalPolicy{
	private Vector comps = null;
	private Component defaultComponent = null;
	
	/** コンストラクタ. */
	public MyFocusTraversalPolicy(){
		comps = new Vector();
		comps.clear();
	}
	
	/** コンポーネントの登録 */
	public void add(Component c){
		comps.add(c);
	}
	
	/** デフォルトコンポーネントの設定 */
	public void setDefault(Component c){
		// The default component is appended if missing, so it also takes part in traversal.
		if(!comps.contains(c)){
			add(c);
		}
		defaultComponent = c;
	}
	
	/** デフォルトコンポーネントを返す */
	public Component getDefaultComponent(Container focusCycleRoot) {
		return defaultComponent;
	}
	/** 最初のコンポーネントを返す */
	public Component getFirstComponent(Container focusCycleRoot){
		return (comps.isEmpty())? null : (Component)comps.firstElement();
	}
	/** 最後のコンポーネントを返す */
	public Component getLastComponent(Container focusCycleRoot){
		return (comps.isEmpty())? null : (Component)comps.lastElement();
	}
	/** aComponent の次に来るコンポーネントを返す */
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent){
		if(comps.isEmpty())return null;
		int index = comps.indexOf(aComponent);
		if(index == -1)return null;
       	int size = comps.size();
	    if (size == 1) {
	       // A single registered component always gets focus back.
	       return aComponent;
	    }
	    for (int i = 0; i < size; i++) {
		    index = getNextIndex(index);
		    Component c = (Component)comps.elementAt(index);
		    if (c.isEnabled() && c.isVisible()) {
			    return c;
	    	}
		}
		 return aComponent;
	}
	/** aComponent の前に来るコンポーネントを返す */
	public Component getComponentBefore(Container focusCycleRoot, Component aComponent){
		// This mirrors getComponentAfter, but moves backward: with [a, b, c] and a disabled, the
		// component before b is c.
		if(comps.isEmpty())return null;
		int index = comps.indexOf(aComponent);
		if(index == -1)return null;
       	int size = comps.size();
	    if (size == 1) {
	       return aComponent;
	    }
	    for (int i = 0; i < size; i++) {
		    index = getPreviousIndex(index);
		    Component c = (Component)comps.elementAt(index);
		    if (c.isEnabled() && c.isVisible()) {
			    return c;
		    }
		}
		 return aComponent;
	}
	/** index が最後のコンポーネントだったら 最初のコンポーネントのインデックスを返す */
	private int getNextIndex(int index){
        // At the last index the value wraps to 0. For example, size 3 and index 2 give 0.
        if (++index < 0) {
	         return 0;
        }
        return (index >= comps.size())? 0 : index;
    }
	/** index が最初のコンポーネントだったら 最後のコンポーネントのインデックスを返す */
	private int getPreviousIndex(int index){
        index--;
        int size = comps.size();
        if(index < 0){
    	    // Index 0 wraps to size-1, so with 3 entries, 0 becomes 2.
    	    return size -1;
    	}
        return (index >= size)? 0 :index;
    }
}
