package com.ixtenix.talkingfriends

/** The game's main activity base under the name the options screen's links use. */
typealias MainProxy = app.ads10.GameActivityBase
