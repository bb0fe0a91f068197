/*
 * An empty interface with no members, so implementers supply nothing.
 */
package com.longtailvideo.jwplayer.f.a.a;

public interface h {}
