# show allLogicalDrives summary: the lines under the "NAME STATUS CAPACITY RAID LEVEL ..." header.
$1 == "NAME" && $2 == "STATUS" { table = 1; next }
!NF { table = 0 }
table { print col("name", $1) col("status", $2) col("capacity", $3 " " $4) col("raid_level", $5) }
