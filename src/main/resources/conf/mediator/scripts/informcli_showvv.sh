# showvv -csvtable, on the system of the first target.
ip=
user=
password=
showvv -sys "$ip_0" -user "$user_0" -password "$password_0" -csvtable
