# Unix Command : df
# One line of name:<value> columns per mounted file system, for the ScriptParser; the type comes from mount
# (a remote mount has its node name first).
{ mount | awk 'NR > 2 { if ($1 ~ /^\//) print "T", $2, $3; else print "T", $3, $4 }'; df -Pk | awk 'NR > 1 { print "D", $6, $1, $2, $3 }'; } | awk '$1 == "T" { t[$2] = $3; next } { print "mount_point:<" $2 "> device:<" $3 "> type:<" t[$2] "> size_kb:<" $4 "> used_kb:<" $5 ">" }'
