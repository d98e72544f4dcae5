# xcli config_get, on the system of the first target.
ip=
user=
password=
xcli -m "$ip_0" -u "$user_0" -p "$password_0" -s config_get
