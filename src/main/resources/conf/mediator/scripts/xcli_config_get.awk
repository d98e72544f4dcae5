# config_get -s ("Name","Value" lines after their header): one row for the system.
BEGIN { FS = "," }
{ gsub(/"/, "") }
NR > 1 { row = row col($1, $2) }
END { print row }
