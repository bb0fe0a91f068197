/*
 * Command shared by parameter-carrying messages such as resize and playVideo, holding the raw
 * message.
 */
package app.mraid

class ParamsCommand(name: String) : Command(name)
