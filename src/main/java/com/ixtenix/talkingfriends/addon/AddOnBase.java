/*
 * Empty abstract base type; it declares no fields or methods.
 */
package com.ixtenix.talkingfriends.addon;

public abstract class AddOnBase {
}
