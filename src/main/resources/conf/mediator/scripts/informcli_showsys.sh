# showsys -d, on the system of the first target.
ip=
user=
password=
showsys -sys "$ip_0" -user "$user_0" -password "$password_0" -d
