# lssyscfg -r sys -F name,type_model,serial_num,state: one line per managed system.
BEGIN { FS = "," }
NF { print col("name", $1) col("type_model", $2) col("serial_num", $3) col("state", $4) }
