/*
 * Declares an empty public class with no members of its own.
 */
package com.jaltalor.platform.user;

public class ReservedHolder {
}
