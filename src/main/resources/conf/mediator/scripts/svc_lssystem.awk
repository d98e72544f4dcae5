# lssystem -delim : (one attribute:value line each): one row for the system.
{ row = row pair(":") }
END { print row }
