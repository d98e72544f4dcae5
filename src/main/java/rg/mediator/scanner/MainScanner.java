/*
 * Declares an empty MainScanner class with no fields or methods.
 */
package rg.mediator.scanner;

public class MainScanner {

}
