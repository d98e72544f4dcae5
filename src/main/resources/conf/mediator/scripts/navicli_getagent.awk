# getagent ("Label: value" lines): one row for the storage system.
{ row = row pair(":") }
END { print row }
