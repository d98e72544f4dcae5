# showvv -csvtable (a header line, one line per volume, a dashed line and a total line).
BEGIN { FS = "," }
!/^-/ && $1 != "total" { print table_row() }
