# showsys -d ("Label : value" lines under section titles): one row for the system.
{ row = row pair(":") }
END { print row }
