package rg.mediator.util;

/**
 * Holds the set functions that knowledge files name in a set_function attribute; AbstractScanner and
 * XMLDomParser look them up here by name through reflection. The knowledge files shipped with the mediator
 * name none, so the class holds none yet.
 */
public class setFunctions {
}
