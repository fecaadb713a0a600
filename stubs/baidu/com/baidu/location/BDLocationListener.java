// Stand-in for the Baidu location SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.location;

public interface BDLocationListener {
}
