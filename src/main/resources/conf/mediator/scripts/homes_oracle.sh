# Unix Command : cat /etc/oratab
# One line of name:<value> columns per oratab entry (SID:ORACLE_HOME:startup), for the ScriptParser.
cat /etc/oratab /var/opt/oracle/oratab 2>/dev/null | awk -F: '/^[^#]/ && NF >= 2 { print "name:<" $1 "> path:<" $2 ">" }'
