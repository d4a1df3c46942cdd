/* Stand-in for the maker's native library libmini: the Java code only loads it, no native method is declared. */
