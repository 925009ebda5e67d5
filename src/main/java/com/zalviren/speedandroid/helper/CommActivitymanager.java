/*
 * Declares an empty class with no state or behaviour.
 */
package com.zalviren.speedandroid.helper;

public class CommActivitymanager {
}
