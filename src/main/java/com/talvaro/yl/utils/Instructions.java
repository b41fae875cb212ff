/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.talvaro.yl.utils;

public class Instructions {
}
