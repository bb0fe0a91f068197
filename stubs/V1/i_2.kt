// Stand-in for an obfuscated library event (not identified) that queued listeners hear.
package V1

interface i_2
