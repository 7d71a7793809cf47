/*
 * Declares an empty public class with no fields, methods or state of its own.
 */
package com.quadelix.cpr;

public class DataBindingTriggerClass {
}
