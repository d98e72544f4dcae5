# raidqry -l (a header line, then one line per array HORCM reaches).
{ print table_row() }
