# isi ... list --format csv (a header line, then one line per object).
BEGIN { FS = "," }
{ print table_row() }
