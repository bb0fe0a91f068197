package com.bumptech.glide

/**
 * A small holder that the code makes as c(0): the game's glide helper and the talk-back pitch
 * shifter's settings token. The id tells the kind apart.
 */
class c(@JvmField val id: Int)
