# dscli ... -fmt delim -delim , -hdr on: a header line, then one line per object.
BEGIN { FS = "," }
!/^[=-]/ && NF > 1 { print table_row() }
