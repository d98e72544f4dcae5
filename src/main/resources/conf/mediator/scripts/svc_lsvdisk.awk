# lsvdisk -delim : (a header line, then one line per volume).
BEGIN { FS = ":" }
{ print table_row() }
