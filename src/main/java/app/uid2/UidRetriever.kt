package app.uid2

/** The user id manager's name for one source of the user id ([FileReader2.readFile] gives it). */
typealias UidRetriever = FileReader2
