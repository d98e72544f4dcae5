# show storageArray summary: the array name from the "PROFILE FOR STORAGE ARRAY: <name> (<date>)"
# line and the indented "Label: value" lines, one row.
/^PROFILE FOR STORAGE ARRAY:/ { name = $0; sub(/^[^:]*: */, "", name); sub(/ *\(.*$/, "", name); row = col("name", name); next }
/^ / { row = row pair(":") }
END { print row }
