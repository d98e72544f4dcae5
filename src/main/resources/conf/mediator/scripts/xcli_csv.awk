# xcli -s <list command>: quoted comma-separated values, a header line, then one line per object.
BEGIN { FS = "," }
{ gsub(/"/, ""); print table_row() }
