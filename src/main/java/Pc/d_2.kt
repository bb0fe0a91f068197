package Pc

typealias d_2 = kotlin.time.Duration
