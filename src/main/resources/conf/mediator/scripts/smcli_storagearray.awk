# show storageArray summary: the array name from the "PROFILE FOR STORAGE ARRAY: <name> (<date>)"
# line and the indented "Label: value" lines, one row. The lines under "Pending configuration" (firmware staged
# for the next activation, "None" when there is none) are skipped: the current configuration's versions are meant.
/^PROFILE FOR STORAGE ARRAY:/ { name = $0; sub(/^[^:]*: */, "", name); sub(/ *\(.*$/, "", name); row = col("name", name); next }
/^ *Pending configuration/ { pending = 1; next }
pending && /^      / { next }
/^ / { pending = 0; row = row pair(":") }
END { print row }
