package com.ixtenix.talkingfriends

/** A message element of the reward popups (text, image, MsgElt$MessageType); it is app.ads10.MessageItem. */
typealias MsgElt = app.ads10.MessageItem
