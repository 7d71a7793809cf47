/*
 * Declares an empty final class that has no fields, methods or state.
 */
package com.quadelix.cpr;

public final class MainApplication_ComponentTreeDeps {
}
