# isi cluster identity view ("Label: value" lines): one row for the cluster.
{ row = row pair(":") }
END { print row }
