/*
 * Turns a camel-case property name into space-separated words, one character at a time. The
 * neighbouring characters decide where a word starts and whether a capital is lower-cased.
 * formatPropertyName is an instance wrapper around the static parsePropertyName, and main prints
 * sample conversions.
 */
package com.lanvilin.commons.util;

public class IRPropertyFormatter {

    public String formatPropertyName(final String propertyName) {
        return parsePropertyName(propertyName);
    }

    /**
     * This method will parse an IR property and format it in a human readable way.
     * 
     * @param propertyName The property name to be formatted
     * @return The human readable String
     */
    public static String parsePropertyName(final String propertyName) {
        if (propertyName == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        char[] array = propertyName.toCharArray();

        for (int i = 0; i < array.length; i++) {
            char c = array[i];
            if (Character.isUpperCase(c)) {
                if (i + 1 < array.length) {
                    if (Character.isUpperCase(array[i + 1]) || Utils.isNumber(i + 1 < array.length ? array[i + 1] + "" : "")) {
                        // An uppercase run that follows a lowercase letter starts a new word but
                        // keeps its case. For example, "ofLUN" becomes "of LUN": L gets a space, U
                        // follows L and is kept, and the final N is appended as is.
                        if (i - 1 < 0 || !Character.isLowerCase(array[i - 1])) {
                            sb.append(c);
                        } else {
                            sb.append(" " + c);
                        }
                    } else if (Character.isLowerCase(c)) { 
                        if (i != 0) {
                            sb.append(" ");
                        }
                        sb.append(Character.toLowerCase(c));
                    } else if (i + 1 < array.length) {
                        if (Character.isLetter(array[i + 1])) {
                            if (i != 0) {
                                sb.append(" ");
                            }
                            sb.append(Character.toLowerCase(c));
                        } else {
                            sb.append((c));
                        }

                    } else {
                        sb.append(c);
                    }
                } else {
                    sb.append(c);
                }
            } else if (Character.isLowerCase(c)) {
                sb.append(c);
            } else if (i - 1 < 0 || !Character.isLowerCase(array[i - 1])) {
                sb.append(c);
            } else {
                sb.append(" " + c);
            }
        }

        return sb.toString();
    }

    public static void main(final String[] args) {
        System.out.println(IRPropertyFormatter.parsePropertyName("CPU0"));
        System.out.println(IRPropertyFormatter.parsePropertyName("numberOfLUNMaps"));
        System.out.println(IRPropertyFormatter.parsePropertyName("raidType"));
        System.out.println(IRPropertyFormatter.parsePropertyName("NumberOfErrorsHere"));
        System.out.println(IRPropertyFormatter.parsePropertyName("WhatThe..."));
        System.out.println(IRPropertyFormatter.parsePropertyName("HaHaHaHAa"));
        System.out.println(IRPropertyFormatter.parsePropertyName("transmitB2B"));
        System.out.println(IRPropertyFormatter.parsePropertyName("transmit2"));
    }
}
