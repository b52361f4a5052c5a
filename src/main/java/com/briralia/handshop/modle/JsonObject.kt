package com.briralia.handshop.modle

/** Marks a class that is read from or written to the server's JSON. */
interface JsonObject
