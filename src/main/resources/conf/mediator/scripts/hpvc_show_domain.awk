# show domain ("Label : value" lines): one row for the domain.
{ row = row pair(":") }
END { print row }
