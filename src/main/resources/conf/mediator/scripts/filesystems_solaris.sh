# Unix Command : df
# One line of name:<value> columns per mounted file system, for the ScriptParser; the type comes from
# /etc/mnttab.
{ awk '{ print "T", $2, $3 }' /etc/mnttab; df -lk | awk 'NR > 1 { print "D", $6, $1, $2, $3 }'; } | awk '$1 == "T" { t[$2] = $3; next } { print "mount_point:<" $2 "> device:<" $3 "> type:<" t[$2] "> size_kb:<" $4 "> used_kb:<" $5 ">" }'
