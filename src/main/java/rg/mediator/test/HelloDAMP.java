/*
 * Creates an instance and calls its empty init method, nothing more.
 */
package rg.mediator.test;

public class HelloDAMP {

  public void init()
  {
  }

  public static void main(String[] args)
  {
	HelloDAMP dt = new HelloDAMP();
    dt.init();
  }

}
