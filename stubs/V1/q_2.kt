// Stand-in for an obfuscated library listener (not identified): hears one queued event.
package V1

interface q_2 {
    fun a(event: i_2)
}
