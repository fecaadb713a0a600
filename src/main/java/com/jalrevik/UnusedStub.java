/*
 * Empty package-private class with no fields or methods.
 */
package com.jalrevik;

class UnusedStub {

}
