# show <object> -output=script2 (a header line, then one line per object, separated by semicolons).
BEGIN { FS = ";" }
{ print table_row() }
