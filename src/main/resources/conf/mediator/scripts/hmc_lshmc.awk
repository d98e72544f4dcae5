# lshmc -n -F hostname,domain: one line, the two values separated by commas.
BEGIN { FS = "," }
NF { print col("hostname", $1) col("domain", $2) }
