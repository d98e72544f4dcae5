# system show serialno ("Serial number: <serial>"): one row for the system.
/:/ { print pair(":") }
