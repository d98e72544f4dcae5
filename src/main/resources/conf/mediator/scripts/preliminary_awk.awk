# Loaded by the AwkScript parser before each parser script: functions the scripts share.
# Each script prints one line of name:<value> columns per row, for the Script parser.

function trim(s) {
	gsub(/^[ \t\r]+|[ \t\r]+$/, "", s)
	return s
}

# One name:<value> column; an empty value gives nothing.
function col(name, value) {
	value = trim(value)
	return value == "" ? "" : name ":<" value "> "
}

# A header label as a column name: "Size (GB)" gives size_gb.
function key(label) {
	label = tolower(trim(label))
	gsub(/[^a-z0-9]+/, "_", label)
	gsub(/^_+|_+$/, "", label)
	return label
}

# A delimited table whose first line is the header (FS is the delimiter): one row per later line.
function table_row(   i, row) {
	if (!header_read) {
		for (i = 1; i <= NF; i++)
			header[i] = key($i)
		header_read = 1
		return ""
	}
	row = ""
	for (i = 1; i <= NF; i++)
		row = row col(header[i], $i)
	return row
}

# "Label: value" (or the separator given) as a column, the label made a column name.
function pair(separator,   at) {
	at = index($0, separator)
	return at > 1 ? col(key(substr($0, 1, at - 1)), substr($0, at + length(separator))) : ""
}
